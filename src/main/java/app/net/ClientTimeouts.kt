package app.net

import java.util.concurrent.TimeUnit
import jg.C_2

/**
 * Sets two limits in seconds, 60 then 70, on the returned value.
 */
fun C_2.withTimeouts(): C_2 = B()
    .S(60, TimeUnit.SECONDS)
    .c(70, TimeUnit.SECONDS)
    .b()

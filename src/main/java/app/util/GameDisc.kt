package app.util

/** The predefined IntHelper values that IntHelper.Defaults reads: value1 to value13 hold 1 to 13. */
object GameDisc {
    val value1 = IntHelper(1)
    val value2 = IntHelper(2)
    val value3 = IntHelper(3)
    val value4 = IntHelper(4)
    val value5 = IntHelper(5)
    val value6 = IntHelper(6)
    val value7 = IntHelper(7)
    val value8 = IntHelper(8)
    val value9 = IntHelper(9)
    val value10 = IntHelper(10)
    val value11 = IntHelper(11)
    val value12 = IntHelper(12)
    val value13 = IntHelper(13)
}

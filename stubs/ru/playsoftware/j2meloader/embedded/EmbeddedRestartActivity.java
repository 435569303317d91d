// Stand-in for J2ME-Loader's restart trampoline: starts the "launch" intent it was given, then
// finishes.
package ru.playsoftware.j2meloader.embedded;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class EmbeddedRestartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent launch = getIntent().getParcelableExtra("launch");
        if (launch != null) {
            startActivity(launch);
        }
        finish();
    }
}

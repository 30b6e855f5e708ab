/*
 * Placeholder, not the app's screen: the first commit's BillComplainActivity (a bill's appeal) is
 * excluded until [batch-appeal] brings it into the build. This empty class of the same name comes
 * first on the source path (stubs/pending/README.md), so that the screens that open it compile; it
 * is not declared in the manifest. Delete it when the real file comes off the exclude list (javac
 * then reports the class twice).
 */
package com.hikvision.park.park.complain;

import androidx.appcompat.app.AppCompatActivity;

public class BillComplainActivity extends AppCompatActivity {
}

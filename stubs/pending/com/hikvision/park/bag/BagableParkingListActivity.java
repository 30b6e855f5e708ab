/*
 * Placeholder, not the app's screen: the first commit's BagableParkingListActivity (the car parks
 * that sell monthly packages) is excluded until [bags] brings it into the build. This empty class
 * of the same name comes first on the source path (stubs/pending/README.md), so that the screens
 * that open it compile; it is not declared in the manifest. Delete it when the real file comes off
 * the exclude list (javac then reports the class twice).
 */
package com.hikvision.park.bag;

import androidx.appcompat.app.AppCompatActivity;

public class BagableParkingListActivity extends AppCompatActivity {
}

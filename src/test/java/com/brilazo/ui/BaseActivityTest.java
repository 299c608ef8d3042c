/*
 * Drives BaseActivity through its whole lifecycle and checks that res is set after setup. It also
 * checks that the callbacks from onStart to onDestroy log their names in order under the tag
 * BaseActivity.
 */
package com.brilazo.ui;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    @Test
    public void runsThroughLifecycle() {
        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup();
        assertNotNull(controller.get().res);
        controller.pause().stop().destroy();
        // onCreate is not in the expected list, so it must not log under this tag.
        assertEquals(List.of("onStart", "onResume", "onPause", "onStop", "onDestroy"),
                ShadowLog.getLogsForTag("BaseActivity").stream().map(item -> item.msg).toList());
    }
}

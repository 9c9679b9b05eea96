/*
 * Checks under Robolectric that PRouter, once given the application through init, turns a path
 * string into a started activity whose component is SystemMessageActivity.
 */
package com.quararen.prouter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.quararen.c2cmsg.SystemMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PRouterTest {

    /** The route tables generated from @Route classes are loaded by init and resolve a path to its screen. */
    @Test
    public void pathOpensItsRoutedActivity() {
        Application app = RuntimeEnvironment.getApplication();
        PRouter.init(app);

        PRouter.navigate(app, "/c2cmsg/system");

        // The shadow application records started intents rather than launching them, so the next
        // recorded intent is the one navigate produced.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SystemMessageActivity.class.getName(), started.getComponent().getClassName());
    }
}

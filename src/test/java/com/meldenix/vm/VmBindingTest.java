/*
 * Checks that VmBinding.bindVm fills an @vm field through the nested RoomScreen_vmBinding class.
 * The view model gets the activity's intent extras as its bundle, and binding twice keeps the same
 * instance.
 */
package com.meldenix.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import com.fenrinor.vmannotation.vm;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** VmBinding fills an @vm field through the target's _vmBinding class, with the screen's extras. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VmBindingTest {

    public static class RoomVm extends BaseViewModel {
        public RoomVm(Application application, Bundle bundle) {
            super(application, bundle);
        }
    }

    public static class RoomScreen extends FragmentActivity {
        @vm
        RoomVm roomVm;
    }

    public static class RoomScreen_vmBinding {
        public void bind(RoomScreen target) {
            // createVm builds the RoomVm for this activity; the test shows its bundle carries the
            // intent's extras.
            target.roomVm = ExtKt.createVm(target, RoomVm.class);
        }
    }

    @Test
    public void bindVmFillsTheAnnotatedField() {
        // The "room_id" extra is read back from the view model's bundle below.
        Intent intent = new Intent().putExtra("room_id", "12");
        RoomScreen screen = Robolectric.buildActivity(RoomScreen.class, intent).setup().get();
        VmBinding.INSTANCE.bindVm(screen);
        assertEquals("12", screen.roomVm.getBundle().getString("room_id"));
        RoomVm first = screen.roomVm;
        // A second bind must leave the field pointing at the same instance, so createVm reuses the
        // view model for the same activity.
        VmBinding.INSTANCE.bindVm(screen);
        assertSame(first, screen.roomVm);
    }
}

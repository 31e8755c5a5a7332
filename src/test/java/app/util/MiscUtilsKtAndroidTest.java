/*
 * Checks MiscUtilsKt helpers that need Android classes against the libraries they mirror.
 * Permission checks must return PermissionChecker's codes, including the app-op denial. A
 * NavOptions builder lambda must yield the matching options. The view-tag setters must be readable
 * by Navigation and ViewTreeViewModelStoreOwner, and a source test on MotionEvent must require
 * every requested bit.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.PermissionChecker;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiscUtilsKtAndroidTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checksPermissionAndAppOp() {
        // Expected results as androidx PermissionChecker.checkSelfPermission gives them.
        assertEquals(-1, MiscUtilsKt.checkAppPermission(app, Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // After the grant the result is 0, PERMISSION_GRANTED.
        assertEquals(0, MiscUtilsKt.checkAppPermission(app, Manifest.permission.CAMERA));
        // Setting the camera app op to ignored leaves the permission granted but makes the app-op
        // check fail.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_CAMERA,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(PermissionChecker.PERMISSION_DENIED_APP_OP, PermissionChecker.checkSelfPermission(app, Manifest.permission.CAMERA));
        // The helper reports -2 for this case, the same value that PermissionChecker gives.
        assertEquals(-2, MiscUtilsKt.checkAppPermission(app, Manifest.permission.CAMERA));
    }

    @Test
    public void buildsNavOptions() {
        // The lambda fills in the builder's fields and returns Unit, as a Kotlin function must;
        // buildNavOptions turns the filled builder into NavOptions.
        NavOptions options = MiscUtilsKt.buildNavOptions(builder -> {
            builder.launchSingleTop = true;
            builder.popUpToId = 7;
            builder.inclusive = true;
            return Unit.INSTANCE;
        });
        assertTrue(options.shouldLaunchSingleTop());
        assertEquals(7, options.getPopUpTo());
        assertTrue(options.isPopUpToInclusive());
    }

    @Test
    public void tagsViewsAsTheLibrariesDo() {
        View view = new View(app);
        NavController controller = new NavController(app);
        MiscUtilsKt.setNavController(view, controller);
        // Navigation.findNavController returns the same controller, so the helper stores it where
        // Navigation looks for it.
        assertSame(controller, Navigation.findNavController(view));
        ViewModelStore store = new ViewModelStore();
        ViewModelStoreOwner owner = () -> store;
        MiscUtilsKt.setViewModelStoreOwner(view, owner);
        // ViewTreeViewModelStoreOwner returns the same owner, so the tag is stored under the
        // library's own key.
        assertSame(owner, ViewTreeViewModelStoreOwner.get(view));
    }

    @Test
    public void matchesEveryRequestedSourceBit() {
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        event.setSource(0x1002);
        // Every requested bit of 0x1002 is set on the event, so the result is true.
        assertTrue(MiscUtilsKt.isFromSource(event, 0x1002));
        // 0x1002 & 0x2002 is 0x0002, not the full 0x2002, so sharing only some bits is not enough.
        assertFalse(MiscUtilsKt.isFromSource(event, 0x2002));
        // Returns the obtained event to the pool.
        event.recycle();
    }
}

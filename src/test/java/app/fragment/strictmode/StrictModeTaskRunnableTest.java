/*
 * Checks the fragment strict-mode pieces against the androidx library: FragmentMisuseViolation
 * must produce the same messages as the library's tag-usage and reuse violations, a TaskRunnable
 * of kind 1 must hand a violation to the policy listener, and a StrictModeTaskRunnable of kind 0
 * must log the violation and then rethrow it. The second test runs StrictModeTaskRunnable kind 1
 * with a Context, which schedules a profile write on the main looper and then performs it off that
 * thread, so the test advances the Robolectric clock and then polls the log.
 */
package app.fragment.strictmode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.FragmentReuseViolation;
import androidx.fragment.app.strictmode.FragmentTagUsageViolation;

import app.async.TaskRunnable;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StrictModeTaskRunnableTest {

    @Test
    public void violationsCarryTheLibraryMessagesAndAreDispatched() {
        Fragment fragment = new Fragment();
        FrameLayout container = new FrameLayout(RuntimeEnvironment.getApplication());
        // The container constructor stands for the tag-usage case and the String constructor below
        // stands for the reuse case; each is compared message for message with the library's own
        // violation class.
        FragmentViolation tagUsage = new FragmentMisuseViolation(fragment, container);
        assertEquals(new FragmentTagUsageViolation(fragment, container).getMessage(), tagUsage.getMessage());
        assertEquals(new FragmentReuseViolation(fragment, "f0").getMessage(),
                new FragmentMisuseViolation(fragment, "f0").getMessage());
        assertSame(fragment, tagUsage.fragment);

        // TaskRunnable kind 1 hands the violation to the policy's listener.
        List<FragmentViolation> heard = new ArrayList<>();
        new TaskRunnable(new StrictModeHandler.Policy(heard::add), tagUsage, 1).run();
        assertEquals(1, heard.size());
        assertSame(tagUsage, heard.get(0));

        // Kind 0 (PENALTY_DEATH) logs, then throws the violation itself.
        try {
            new StrictModeTaskRunnable("MyFragment", tagUsage, 0).run();
            fail("expected the violation to be thrown");
        } catch (FragmentViolation thrown) {
            assertSame(tagUsage, thrown);
        }
        // The log entry must carry the very violation object as its throwable, so the logged
        // message and the throw come from one instance.
        assertTrue(ShadowLog.getLogsForTag("FragmentStrictMode").stream()
                .anyMatch(log -> log.msg.equals("Policy violation with PENALTY_DEATH in MyFragment")
                        && log.throwable == tagUsage));
    }

    @Test
    public void profileIsWrittenFiveToSixSecondsLater() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String installing = "Installing profile for " + context.getPackageName();
        // Uptime is read before run() so that the absolute scheduled time can be turned into a
        // delay measured from this moment.
        long start = SystemClock.uptimeMillis();

        new StrictModeTaskRunnable(null, context, 1).run();

        // getNextScheduledTaskTime returns an absolute uptime, hence the subtraction; the accepted
        // window of 5000 to 5999 ms allows for whatever varies within that second.
        long delay = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - start;
        assertTrue("delay " + delay, delay >= 5000 && delay <= 5999);
        // 4999 ms is just short of the earliest allowed delay, so nothing may be written yet. The
        // next 1001 ms brings the clock to 6000 ms, past the latest allowed delay, so the task has
        // certainly been released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(profileLogged(installing));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        // The write itself runs on a worker thread.
        for (int i = 0; i < 100 && !profileLogged(installing); i++) {
            Thread.sleep(50);
        }
        assertTrue(profileLogged(installing));
    }

    /**
     * Matches the exact message under the ProfileInstaller tag; other tags and partial matches do
     * not count.
     */
    private static boolean profileLogged(String message) {
        return ShadowLog.getLogsForTag("ProfileInstaller").stream().anyMatch(log -> log.msg.equals(message));
    }
}

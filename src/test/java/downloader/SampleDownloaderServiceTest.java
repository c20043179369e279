/*
 * Checks the downloader's two entry points under Robolectric. A started SampleDownloaderService
 * gives up, stops itself and schedules no wake-up alarm. SampleAlarmReceiver answers any broadcast
 * by starting that service.
 */
package downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SampleDownloaderServiceTest {
    @Test
    public void downloadIsRefusedAndStops() {
        // startCommand(0, 1) passes no flags and start id 1, and get() returns the service after
        // onStartCommand has run.
        SampleDownloaderService service = Robolectric.buildService(SampleDownloaderService.class).create().startCommand(0, 1).get();

        assertTrue(shadowOf(service).isStoppedBySelf());
        // An empty alarm list means nothing is set to retry the download later.
        assertTrue(shadowOf(service.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmStartsTheDownloadAgain() {
        Application application = RuntimeEnvironment.getApplication();
        new SampleAlarmReceiver().onReceive(application, new Intent());

        assertEquals(SampleDownloaderService.class.getName(), shadowOf(application).getNextStartedService().getComponent().getClassName());
    }
}

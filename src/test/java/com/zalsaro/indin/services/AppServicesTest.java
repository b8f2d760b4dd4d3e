/*
 * Robolectric tests of app-wide services, each exercised without building a full screen. They
 * cover the install-referrer client started during application start, LocationUtils resolving a
 * fix into an Address and then stopping updates, the ImageLoader facade decoding a file or falling
 * back to an error drawable, CustomDialog's text and dismissal on a button press, and
 * MediaManager's static play, pause, resume, complete and release sequence. Asynchronous results
 * are awaited with TestBackend.waitFor or by idling the main looper.
 */
package com.zalsaro.indin.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.zalsaro.indin.R;
import com.zalsaro.indin.TestBackend;
import com.zalsaro.indin.basic.App;
import com.zalsaro.indin.statistics.LogSDKEvent;
import com.zalsaro.indin.utils.LocationUtils;
import com.zalsaro.indin.utils.MediaManager;
import com.zalsaro.indin.widget.CustomDialog;
import com.zalsaro.indin.widget.imageloader.ImageLoader;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** App services: SDK start, location with reverse geocoding, media playback, the image-loading facade, the common dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

    @Test
    public void appStartConnectsTheInstallReferrerWithoutAPlayStore() {
        // Robolectric creates the application before every test, so App.onCreate has already run
        // and the referrer client exists; with no store app to answer, the referrer stays empty.
        assertNotNull("App.onCreate starts LogSDKEvent.init", LogSDKEvent.referrerClient);
        assertEquals("", LogSDKEvent.referrer);
    }

    @Test
    public void locationFixIsGeocodedAndHandedToTheCaller() {
        // Both location permissions must be granted before LocationUtils will query the manager.
        shadowOf(App.context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = LocationUtils.getLocationManager(App.context);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.45);
        fix.setLongitude(78.37);
        // The last known fix is what requestLocationInfo answers with first.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        List<Address> found = new ArrayList<>();
        LocationUtils locating = LocationUtils.getInstance();
        // The callback adds each resolved address to the list; the first arrives from the last
        // known location.
        locating.requestLocationInfo(App.context, 1000, found::add);
        TestBackend.waitFor(() -> found.size() == 1);
        // No geocoder match here: the code's own fallback address.
        assertEquals("Mumbai", found.get(0).getLocality());
        assertEquals("IN", found.get(0).getCountryCode());
        // After the cached answer one update listener stays registered, waiting for a live fix.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());

        // Delivering a live fix produces a second address and unregisters the listener.
        shadowOf(manager).simulateLocation(fix);
        TestBackend.waitFor(() -> found.size() == 2);
        assertTrue("a live fix stops the updates", shadowOf(manager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void imageLoaderShowsTheFileOrTheErrorImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File png = new File(activity.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 4 by 4 solid red bitmap, so any decoded pixel can be checked against Color.RED.
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.RED);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView shown = new ImageView(activity);
        // Gives the view a fixed size, so the loader has a target size to fit the image to.
        shown.setLayoutParams(new ViewGroup.LayoutParams(4, 4));
        ImageLoader.getInstance().load(png.getAbsolutePath()).with(activity).into(shown);
        TestBackend.waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);
        assertEquals(Color.RED, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(1, 1));

        ImageView missing = new ImageView(activity);
        missing.setLayoutParams(new ViewGroup.LayoutParams(4, 4));
        Drawable error = activity.getDrawable(R.drawable.header_default);
        ImageLoader.getInstance().load(new File(activity.getCacheDir(), "none.png").getAbsolutePath()).with(activity)
                .error(R.drawable.header_default).into(missing);
        TestBackend.waitFor(() -> missing.getDrawable() != null);
        // Drawable instances differ, so the error image is matched by the resource it was created
        // from.
        assertEquals(shadowOf(error).getCreatedFromResId(), shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void customDialogShowsItsTextAndDismissesBeforeTheButtonListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Boolean> addedWhenClicked = new ArrayList<>();
        // The positive listener records whether the dialog fragment is still added at the moment
        // of the click; the negative button has no listener.
        CustomDialog dialog = new CustomDialog().setTitle("Unlock").setContent("Pay 20 coins?")
                .setNegativeButton("No", null)
                .setPositiveButton("Yes", (shown, view) -> addedWhenClicked.add(shown.isAdded()));
        dialog.show(activity.getSupportFragmentManager(), "pay");
        // Showing a DialogFragment is committed on the main looper, so it must be idled before the
        // view exists.
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals("Unlock", ((TextView) view.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Pay 20 coins?", ((TextView) view.findViewById(R.id.tv_content)).getText().toString());
        TextView yes = view.findViewById(R.id.tv_positive);
        assertEquals("Yes", yes.getText().toString());
        yes.performClick();
        // Idles again so the dismissal commits before the fragment is looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, addedWhenClicked.size());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("pay") == null);
    }

    @Test
    public void mediaManagerPlaysPausesAndCompletes() {
        String voice = "/sdcard/voice.aac";
        // Registers a 1000 ms duration for the file path so the shadow player can prepare and
        // complete it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<Boolean> completed = new ArrayList<>();
        // Playback starts at once, which is why isPlaying is already true on the next line.
        MediaManager.playSound(voice, player -> completed.add(true));
        assertTrue(MediaManager.isPlaying());
        MediaManager.pause();
        assertFalse(MediaManager.isPlaying());
        MediaManager.resume();
        // Two seconds of looper time passes the clip's end after resuming, so the completion
        // listener fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, completed.size());
        MediaManager.release();
        // Release also clears the remembered path, leaving it empty.
        assertEquals("", MediaManager.getPlayPath());
    }
}

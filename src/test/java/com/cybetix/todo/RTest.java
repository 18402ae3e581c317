/*
 * Runs under Robolectric at SDK 33 and checks that the generated R class and the app's resources
 * agree. One test resolves a sample id of each resource kind, plus the manifest icon, label and
 * splash theme. The other test reflects over R's nested classes and checks that each id's type and
 * entry name match its class and field.
 */
package com.cybetix.todo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 33)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void resolvesEachKindOfResourceThroughR() throws Exception {
    Resources res = context.getResources();
    assertEquals("todo", context.getString(R.string.app_name));
    assertEquals(0xff023c69, context.getColor(R.color.colorPrimary));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    assertEquals(1, context.getDrawable(R.drawable.splashscreen_logo).getIntrinsicWidth());
    // An empty raw file yields -1 on its first read, since the stream is already at its end.
    assertEquals(-1, res.openRawResource(R.raw.keep).read());

    ApplicationInfo app = context.getApplicationInfo();
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals("todo", app.loadLabel(context.getPackageManager()).toString());

    // The theme must be set before obtainStyledAttributes, so that the attributes resolve against
    // the splash theme.
    context.setTheme(R.style.Theme_App_SplashScreen);
    TypedArray theme = context.obtainStyledAttributes(
        new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
    assertEquals(0xffffffff, theme.getColor(0, 0));
    assertEquals(0xff023c69, theme.getColor(1, 0));
  }

  @Test
  public void everyFieldOfRNamesItsOwnResource() throws Exception {
    Resources res = context.getResources();
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static, so reflection reads them with a null receiver.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dots in resource names such as Theme.App.SplashScreen become underscores in R field
        // names.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }
}

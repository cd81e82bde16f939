/*
 * Process-wide startup: on creation it sets up the stored EULA and profile preference status,
 * points the entity and access-control factories at their base servers, starts the device utility
 * for the field service type and loads the error-code lookup table.
 */
package com.mitenia.agilelink;

import android.app.Application;

import com.mitenia.aylasdk.AylaSystemSettings;
import com.torsavio.ayla.AylaUtil;
import com.torsavio.entity.portal.EntityFactory;
import com.torsavio.entity.rbac.RBACEntityFactory;
import com.torsavio.ui.prefs.EULAPrefs;
import com.torsavio.ui.prefs.ProfilePrefs;
import com.torsavio.util.error.TorsavioErrorCodes;

public class TorsavioApplication extends Application {
  private void initPrefs() {
    EULAPrefs.eulaStatusInit(this);
    ProfilePrefs.profileStatusInit(this);
  }
  
  public void onCreate() {
    super.onCreate();
    initPrefs();
    AylaSystemSettings.ServiceType type = AylaSystemSettings.ServiceType.Field;
    // The entity and access-control factories are given different hosts, so each keeps its own
    // base address.
    EntityFactory.initialize("https://www.aquaflow.example/");
    RBACEntityFactory.initialize("https://ads-field.mitenia.com/");
    AylaUtil.initialize(this, type);
    TorsavioErrorCodes.fillErrorCodesLookup(this);
  }
}

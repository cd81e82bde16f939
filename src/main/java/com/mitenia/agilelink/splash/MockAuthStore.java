/*
 * A do-nothing AuthStoreInterface. Every write does nothing, and every query reports no session:
 * null for the tokens and the secure storage, false for the refresh, validity and login checks.
 * The splash screen builds its firmware version entity on top of it.
 */
package com.mitenia.agilelink.splash;

import com.torsavio.entity.aws.api.AuthStoreInterface;
import com.torsavio.entity.aws.models.response.LoginModel;
import com.torsavio.util.util.SecureStore;

public class MockAuthStore implements AuthStoreInterface {
  @Override
  public void update(LoginModel login) {

  }

  @Override
  public void clear() {

  }

  @Override
  public String getAuthToken() {
    return null;
  }

  @Override
  public String getRefreshToken() {
    return null;
  }

  @Override
  public void clearCache() {

  }

  @Override
  public boolean needsRefresh() {
    return false;
  }

  @Override
  public boolean isValid() {
    return false;
  }

  @Override
  public boolean isLoggedIn() {
    return false;
  }

  @Override
  public SecureStore getSecureStorage() {
    return null;
  }

  @Override
  public void forceReload() {

  }
}

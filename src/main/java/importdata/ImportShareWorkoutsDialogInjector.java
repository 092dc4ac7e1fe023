/*
 * Sets the session holder that ImportShareWorkoutsDialog's onCreateView reads.
 */
package importdata;

import app.contracts.SessionState;

public final class ImportShareWorkoutsDialogInjector {
  public static void setSessionHolder(
      ImportShareWorkoutsDialog instance, SessionState sessionHolder) {
    instance.sessionHolder = sessionHolder;
  }
}

package app.analytics2;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Interface for communication with the measurement implementation.
 */
public interface MeasurementApi {

  /**
   * Logs an event with the given name and params.
   *
   * @param origin Where this event originated from.
   * @param name Name of the event.
   * @param params Params of the event.
   */
  void logEvent(String origin, String name, Bundle params);

  /**
   * Sets a conditional user property.
   *
   * @param conditionalUserProperty User property details.
   */
  void setConditionalUserProperty(Bundle conditionalUserProperty);

  /** Clears a conditional user property. */
  void clearConditionalUserProperty(String origin, String name, Bundle params);

  /**
   * Gets the current conditional user properties with optional filters.
   *
   * @return The list of conditional user properties.
   */
  List<Bundle> getConditionalUserProperties(String origin, String name);

  /**
   * Fetches the user properties matching the given parameters.
   *
   * @return The user properties.
   */
  Map<String, Object> getUserProperties(
      String origin, String name, boolean includeInternalUserProperties);

  /** Gets the gmpAppId. */
  String getGmpAppId();

  /** Gets the appInstanceId. */
  String getAppInstanceId();

  /**
   * Gets the name of the current screen that app is on.
   *
   * @return the current screen name
   */
  String getCurrentScreenName();

  /**
   * Gets the class name of the current screen that the app is on.
   *
   * @return the current screen class
   */
  String getCurrentScreenClass();

  /**
   * Sets the userId property.
   *
   * @param userId the new id
   */
  void setUserId(String userId);

  /**
   * Get the max number of user properties to be stored.
   *
   * @return the maximum number of user properties
   */
  int getMaxUserProperties(String gmpAppId);

  /** Generates a new default event id. */
  long generateEventId();

  /** Deletes the data associated with the given gmpAppId. */
  void resetData(String gmpAppId);
}

/*
 * Declares two string accessors, one for a language and one for a time-zone id.
 */
package app.locale;

public interface LocaleInfo {
  String getLanguage();

  String getTimeZoneId();
}

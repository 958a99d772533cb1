/*
 * Builds an OpenHelper from the settings carried by a DatabaseConfiguration.
 */
package app.db;

public interface OpenHelperFactory {
   OpenHelper create(DatabaseConfiguration configuration);
}

package ce

/**
 * Base of the app's data sources (preferences stores and API clients); the injection module also
 * binds each data source definition to this type.
 */
abstract class BasePreferences

/*
 * Backend environments; EventHelper.mode treats an unset one as RELEASE.
 */
package env

enum class Env { RELEASE, SANDBOX, STAGE, STAGE_SIMULATOR }

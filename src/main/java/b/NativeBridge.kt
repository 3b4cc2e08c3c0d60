package b

/** The page's SMSManager and PermissionManager. */
class NativeBridge

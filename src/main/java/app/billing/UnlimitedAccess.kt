package app.billing

import app.license.LicenseManager

/** True for subscribed users: they have no free-save limit. */
fun hasUnlimitedAccess(): Boolean = LicenseManager.isPremiumEnabled()

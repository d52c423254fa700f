package ads

import app.license.LicenseManager

/** Premium users see no ads. */
fun isAdFree(): Boolean = LicenseManager.isPremiumEnabled()

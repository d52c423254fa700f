package app.premium;

import app.license.LicenseManager;

/**
 * Whether the user is pro, in the shape of the decompiled {@code runBlocking$default(null, block, 1, null)} call
 * whose block was lost: it looks the status up itself.
 */
public final class ProStatus {
    private ProStatus() {
    }

    /**
     * All four arguments are ignored; the result is always the current isPremiumEnabled value.
     */
    public static Object isPro(Object context, Object block, int mask, Object unused) {
        return LicenseManager.INSTANCE.isPremiumEnabled();
    }
}

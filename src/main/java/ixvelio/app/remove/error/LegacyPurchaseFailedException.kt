package ixvelio.app.remove.error

/** A purchase flow for a legacy SKU (SkuDetails) did not start. */
class LegacyPurchaseFailedException(message: String) : Exception(message)

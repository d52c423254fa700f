package ixvelio.app.remove.error

/** A purchase flow for a product (ProductDetails) did not start. */
class PurchaseFailedException(message: String) : Exception(message)

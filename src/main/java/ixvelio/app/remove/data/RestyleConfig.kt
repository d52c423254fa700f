package ixvelio.app.remove.data

/** RESTYLE_IMAGE_CONFIG (no field is read yet). */
class RestyleConfig

package app.remoteconfig

import android.content.Context

/** The settings screen's data; registered as a Koin single in CoreModule. */
class SettingsRepository(val context: Context)

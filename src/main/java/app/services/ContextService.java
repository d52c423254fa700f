package app.services;

import android.app.Application;

/** Holds the Application context; registered as a Koin single in CoreModule. */
public final class ContextService {
    public final Application application;

    /**
     * The reference is fixed at construction and never replaced.
     */
    public ContextService(Application application) {
        this.application = application;
    }
}

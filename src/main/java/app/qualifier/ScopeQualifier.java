package app.qualifier;

import org.koin.core.qualifier.Qualifier;

/** A Koin qualifier, as the view-model lookup takes it. */
public interface ScopeQualifier extends Qualifier {
}

package at.talrerix.ts;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.components.ServiceComponent;

/** Component without injectors of its own. */
public abstract class ReceiverComponentBase
    implements ServiceComponent, GeneratedComponent {}

package com.valdano.intent.sdk.core;

import events.InitializationBundle;
import events.ObjectFactory;

/**
 * A class the object factory sets up after creating it: b receives the factory and the bundle the
 * caller gave, and a returning true makes the factory keep one shared instance.
 */
public interface ObjectFactoryInitializationStrategy {
    void b(ObjectFactory objectFactory, InitializationBundle bundle);

    boolean a();
}

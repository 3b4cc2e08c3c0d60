package com.valdano.intent.sdk.core;

import events.InitializationBundle;
import events.ObjectFactory;

/**
 * A class the object factory sets up after creating it: initialize receives the factory and the
 * bundle the caller gave, and isSingleton returning true makes the factory keep one shared instance.
 */
public interface ObjectFactoryInitializationStrategy {
    void initialize(ObjectFactory objectFactory, InitializationBundle bundle);

    boolean isSingleton();
}

/*
 * Dagger factory for QuadaRexMapper: one provider, built lazily through the holder class, returns
 * a new mapper from every get and create call.
 */
package app.mapper;

import dagger.internal.Factory;

public final class ModelProvider implements Factory<QuadaRexMapper> {

    private static final class Holder {
        static final ModelProvider INSTANCE = new ModelProvider();
    }
    public static ModelProvider getInstance() {
        return Holder.INSTANCE;
    }
    public static QuadaRexMapper create() {
        return new QuadaRexMapper();
    }
    @Override
    public QuadaRexMapper get() {
        return create();
    }
}

/*
 * Each getSoundController call builds a new SoundControllerImpl, so no two calls return the same
 * controller.
 */
package com.melralor.white.noise.lullabies.sounds;

import app.sounds.SoundController;
import app.sounds.SoundFeaturesProvider;

public final class SoundFeaturesProviderImpl implements SoundFeaturesProvider {
    @Override
    public SoundController getSoundController() {
        return new SoundControllerImpl();
    }
}

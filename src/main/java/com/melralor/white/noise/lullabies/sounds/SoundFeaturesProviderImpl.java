package com.melralor.white.noise.lullabies.sounds;

import common.sounds.app.core.lib.features.SoundController;
import common.sounds.app.core.lib.features.SoundFeaturesProvider;
import common.sounds.app.core.lib.playback.sound.SoundControllerImpl;

public final class SoundFeaturesProviderImpl implements SoundFeaturesProvider {
    @Override
    public SoundController getSoundController() {
        // Every call builds a fresh controller, so callers that need shared playback state must
        // keep the returned instance.
        return new SoundControllerImpl();
    }
}

// Stand-in for the Baidu navigation SDK's outer speech-player callback (no speech here; nothing calls it).
package com.baidu.navisdk.adapter;

public interface BNOuterTTSPlayerCallback {
}

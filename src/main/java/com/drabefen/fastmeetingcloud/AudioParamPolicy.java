package com.drabefen.fastmeetingcloud;

/**
 * The policy by which the audio model picks the audio parameters it hands to the engine.
 */
public interface AudioParamPolicy {
}

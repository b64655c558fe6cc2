package com.drabefen.nativeapi.adaptor;

/**
 * 音频混音参数, filled by the engine for onAVMixParamRep. The engine reads and writes its fields by name; no Java code uses a member yet.
 */
public class AudioMixParam {
}

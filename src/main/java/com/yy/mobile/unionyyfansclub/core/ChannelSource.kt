package com.yy.mobile.unionyyfansclub.core

/**
 * Where an open or renewal comes from; its type travels in the request's extend "source" entry.
 * 0 stands for no source, so no source has it.
 */
enum class ChannelSource(val type: Int) {
    VIVO(1),
    HEYTAP(2)
}

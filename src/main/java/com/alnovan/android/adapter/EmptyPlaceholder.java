package com.alnovan.android.adapter;

/**
 * @description 空对象
 */
class EmptyPlaceholder {

}

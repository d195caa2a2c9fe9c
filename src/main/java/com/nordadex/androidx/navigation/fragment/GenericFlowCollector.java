package com.nordadex.androidx.navigation.fragment;

// 泛型流收集器
public final class GenericFlowCollector<T> implements kotlinx.coroutines.flow.e_2 {
}

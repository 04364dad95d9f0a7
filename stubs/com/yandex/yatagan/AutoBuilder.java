// Stand-in for Yatagan's AutoBuilder (dependency-injection component builder): the one member
// app/inject/InputBinder.kt calls.
package com.yandex.yatagan;

public interface AutoBuilder<T> {

    <I> AutoBuilder<T> provideInput(I input, Class<I> inputClass);
}

package app.inject

import com.yandex.yatagan.AutoBuilder

abstract class InputBinder {
    companion object {
        // Binds the input under its own runtime class.
        @JvmStatic
        fun <T : Any> withInput(builder: AutoBuilder<T>, input: Any): AutoBuilder<T> =
            builder.provideInput(input, input.javaClass)
    }
}

/*
 * BaseActivity and BaseFragment use this for their lazy presenter.
 */
package miderex.app.common

import java.lang.reflect.ParameterizedType

/**
 * Creates the presenter named by the first parameterized superclass's type argument, so that a
 * subclass of a screen (a home tab of InfoPostFragment) gets its base's presenter.
 */
@Suppress("UNCHECKED_CAST")
internal fun <P> createPresenter(screen: Any): P {
    var type = screen.javaClass.genericSuperclass
    // PicDetailsActivity climbs past the plain ContentDetailsActivity to
    // BaseActivity<ContentDetailsPresenter>; a chain with no parameterized superclass ends in a
    // failed cast.
    while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
    // The presenter needs a public no-arg constructor.
    return (type.actualTypeArguments[0] as Class<*>).newInstance() as P
}

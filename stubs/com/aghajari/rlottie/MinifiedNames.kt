package com.aghajari.rlottie

/*
 * Stand-in for the RLottie library (AXrLottie, not served on Maven Central): the minified names
 * the project's comment code uses for its drawable and image view.
 */
typealias f_2 = AXrLottieDrawable
typealias i_2 = AXrLottieImageView

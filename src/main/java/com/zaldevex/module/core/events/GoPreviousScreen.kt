/*
 * Empty class with no fields or behaviour; only its type carries meaning.
 */
package com.zaldevex.module.core.events

class GoPreviousScreen

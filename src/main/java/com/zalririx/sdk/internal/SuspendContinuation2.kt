package com.zalririx.sdk.internal

package app.util2

import i9.a_2

class LongMapType : a_2<Map<String, Long>>()

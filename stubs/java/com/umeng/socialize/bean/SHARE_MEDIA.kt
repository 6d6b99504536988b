// Stand-in for Umeng share's platform enum (com.umeng.socialize.bean).
package com.umeng.socialize.bean

enum class SHARE_MEDIA { WEIXIN }

// Stand-in for the IM SDK's TIMGroupSettings (see ImServer for why): group info comes whole.
package com.tencent.imsdk;

public class TIMGroupSettings {
}

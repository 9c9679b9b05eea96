package com.quararen.base.been.im

//游戏数据
class GameDataBean(val GameData: GameData) : MsgBean()

package com.yy.mobile.unionyyfansclub.bean

/**
 * Equality is decided by uid alone; name, level and the other fields play no part. Anything that
 * is not a member bean, null included, is unequal.
 */
class FansClubMemberBean(){
    var iconUrl:String = "http://photos.example/avatar.jpg" //头像url
    var name:String ="示例用户"
    var clubLevel :Int = 20
    var clubName :String ="真爱团"
    var intimacy:Int = 100
    var rank:Int = 1

    var uid : Long = 0

    override fun equals(other: Any?): Boolean {
        if(uid != (other as? FansClubMemberBean)?.uid){
            return false
        }
        return uid == (other as? FansClubMemberBean)?.uid
    }
}

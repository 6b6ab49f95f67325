package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the RewardEntity table: how many rewarded ads (numberOfAds) the user watched for the
 * item with this uid and image.
 */
@Entity(tableName = "RewardEntity")
class RewardEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var uid: Int,
    @JvmField var image: String,
    @JvmField var numberOfAds: Int
)
